package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.requestGameDetailServerUrl.
 */
public class NewServerResult {
}
