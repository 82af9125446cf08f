/*
 * Text fields a recommended-game entry exposes: image URL, name, welfare text and game id.
 */
package com.zallezo.gamebox.myinterface;

public interface RecommendGameInterface {
     String getImageUrlContent();//xxx.image-->得到网址

     String getGameNameContent();

     String getWelfareContent();

     String getGameIdContent();

}
