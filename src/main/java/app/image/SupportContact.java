/*
 * Supplies a fixed technical-support contact address as a string.
 */
package app.image;

/**
 * 技术支持联系方式
 */
public class SupportContact {

    /**
     * 获取技术支持邮箱
     *
     * @return 技术支持邮箱地址
     */
    public static String getSupportEmail() {
        return "support@mail.example";
    }
}
