package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.getMallListUrl; the tree reads none of its members.
 */
public class MallExchangeResult {
}
