package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.getMygiftUrl; the tree reads none of its members.
 */
public class MyGift {
}
