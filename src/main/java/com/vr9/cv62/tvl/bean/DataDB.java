/*
 * Realm model for one saved work record. It holds an int type, several image path strings for
 * puzzle, cut and pinjie results, a proportion string and a creation time. Every public getter and
 * setter goes through the realmGet$/realmSet$ accessors, which read and write the plain fields
 * here. The accessors marked @Override come from the proxy interface, and a managed Realm proxy
 * subclass can override the accessors to use the database instead. Callers should therefore use
 * the getters and setters rather than the public fields, which in a managed object may not hold
 * the stored values.
 */
package com.vr9.cv62.tvl.bean;

import io.realm.com_vr9_cv62_tvl_bean_DataDBRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class DataDB extends RealmObject implements com_vr9_cv62_tvl_bean_DataDBRealmProxyInterface {

    /**
     * Stays 0 when never set.
     */
    public int type ;
    public String  puzzle_image ;
    public String puzzle_proportion ;
    public String tem_puzzle_image ;
    public String  cut_pic_image ;
    public String cut_pic_small_images ;
    public String pinjie_image ;
    /**
     * This is a boxed Long, so it is null until a date is set, and getCreate_date then returns
     * null. Unboxing that into a long throws NullPointerException.
     */
    public Long create_date ;

    public DataDB() {
        // a managed proxy attaches its Realm context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads through realmGet$ so that a managed proxy can supply the stored value.
     */
    public Long getCreate_date() {
        return realmGet$create_date();
    }

    public void setCreate_date(Long create_date) {
        realmSet$create_date(create_date);
    }



    public int getType() {
        return realmGet$type();
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    public String getPuzzle_image() {
        return realmGet$puzzle_image();
    }

    public void setPuzzle_image(String puzzle_image) {
        realmSet$puzzle_image(puzzle_image);
    }

    public String getPuzzle_proportion() {
        return realmGet$puzzle_proportion();
    }

    public void setPuzzle_proportion(String puzzle_proportion) {
        realmSet$puzzle_proportion(puzzle_proportion);
    }

    public String getTem_puzzle_image() {
        return realmGet$tem_puzzle_image();
    }

    public void setTem_puzzle_image(String tem_puzzle_image) {
        realmSet$tem_puzzle_image(tem_puzzle_image);
    }

    public String getCut_pic_image() {
        return realmGet$cut_pic_image();
    }

    public void setCut_pic_image(String cut_pic_image) {
        realmSet$cut_pic_image(cut_pic_image);
    }

    public String getCut_pic_small_images() {
        return realmGet$cut_pic_small_images();
    }

    public void setCut_pic_small_images(String cut_pic_small_images) {
        realmSet$cut_pic_small_images(cut_pic_small_images);
    }

    public String getPinjie_image() {
        return realmGet$pinjie_image();
    }

    public void setPinjie_image(String pinjie_image) {
        realmSet$pinjie_image(pinjie_image);
    }

    /**
     * These accessors touch only the fields of this object. In an unmanaged instance those fields
     * are the whole storage.
     */
    @Override
    public Long realmGet$create_date() {
        return this.create_date;
    }

    @Override
    public String realmGet$cut_pic_image() {
        return this.cut_pic_image;
    }

    @Override
    public String realmGet$cut_pic_small_images() {
        return this.cut_pic_small_images;
    }

    @Override
    public String realmGet$pinjie_image() {
        return this.pinjie_image;
    }

    @Override
    public String realmGet$puzzle_image() {
        return this.puzzle_image;
    }

    @Override
    public String realmGet$puzzle_proportion() {
        return this.puzzle_proportion;
    }

    @Override
    public String realmGet$tem_puzzle_image() {
        return this.tem_puzzle_image;
    }

    @Override
    public int realmGet$type() {
        return this.type;
    }

    /**
     * Setters write straight to the field here; a managed proxy subclass can override them to
     * write to the database instead.
     */
    public void realmSet$create_date(Long value) {
        this.create_date = value;
    }

    public void realmSet$cut_pic_image(String value) {
        this.cut_pic_image = value;
    }

    public void realmSet$cut_pic_small_images(String value) {
        this.cut_pic_small_images = value;
    }

    public void realmSet$pinjie_image(String value) {
        this.pinjie_image = value;
    }

    public void realmSet$puzzle_image(String value) {
        this.puzzle_image = value;
    }

    public void realmSet$puzzle_proportion(String value) {
        this.puzzle_proportion = value;
    }

    public void realmSet$tem_puzzle_image(String value) {
        this.tem_puzzle_image = value;
    }

    public void realmSet$type(int value) {
        this.type = value;
    }
}
