/*
 * Getters for the eight DataDB columns, as Realm's annotation processor names the interface of a
 * model's proxy.
 */
package io.realm;

/**
 * Field accessors of the DataDB model.
 */
public interface com_vr9_cv62_tvl_bean_DataDBRealmProxyInterface {
    Long realmGet$create_date();

    int realmGet$type();

    String realmGet$cut_pic_image();

    String realmGet$cut_pic_small_images();

    String realmGet$puzzle_image();

    String realmGet$puzzle_proportion();

    String realmGet$tem_puzzle_image();

    String realmGet$pinjie_image();
}
