package com.app.yuanfen;

/**
 * A voice greeting in the yuanfen list.
 */
public class YuanfenVoiceBean {
}
