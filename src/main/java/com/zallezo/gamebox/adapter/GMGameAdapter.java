package com.zallezo.gamebox.adapter;

/**
 * Only the type of a ChildGMGameFragment field.
 */
public class GMGameAdapter {
}
