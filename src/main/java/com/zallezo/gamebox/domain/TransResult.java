package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.requestTransferGameurl, NetWork.requestRefreshurl; the tree reads none of its members.
 */
public class TransResult {
}
