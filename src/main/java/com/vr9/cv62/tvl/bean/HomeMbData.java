/*
 * One template effect of assets/home_jmmb.json: its Chinese name and the names of its four pages
 * (each page is assets/json_<page name>2.json in TemBean form). Serializable, as it travels to
 * MakeMbActivity in an intent.
 */
package com.vr9.cv62.tvl.bean;

import java.io.Serializable;

public class HomeMbData implements Serializable {
    public String name;
    public String[] content;

    public String getName() {
        return name;
    }

    public String[] getContent() {
        return content;
    }
}
