package com.zallezo.gamebox.adapter;

/**
 * Only the type of an AllGameFragment field; categories show in a TabLayout.
 */
public class CategoryAdapter {
}
