package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.getexchangeGameUrl; the tree reads none of its members.
 */
public class ExchangeGameResult {
}
