/*
 * Getters for the eight DataDB columns; c0's batch insert reads every field of each element
 * through this interface.
 */
package g.b;

/**
 * Field accessors of the DataDB model.
 */
public interface d0 {
    Long realmGet$create_date();

    int realmGet$type();

    String realmGet$cut_pic_image();

    String realmGet$cut_pic_small_images();

    String realmGet$puzzle_image();

    String realmGet$puzzle_proportion();

    String realmGet$tem_puzzle_image();

    String realmGet$pinjie_image();
}
