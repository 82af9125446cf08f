package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.requestImg.
 */
public class ImgResult {
}
