/*
 * Supplies the URL and game id strings a banner entry exposes.
 */
package com.zallezo.gamebox.myinterface;

public interface BannerDataInterface {
    public String  getUrlContent();//比如说根据你返回的实体类你要使用其中那个字段就是那个
    public String  getGameIdContent();
}
