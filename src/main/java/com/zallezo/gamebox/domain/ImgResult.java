package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.requestImg; the tree reads none of its members.
 */
public class ImgResult {
}
