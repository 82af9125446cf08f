/*
 * Empty reply type with no fields, so nothing from a reply is kept in it.
 */
package com.zallezo.gamebox.domain;

public class RecommendResult {
}
