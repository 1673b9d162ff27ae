package com.galvafen.sdk.common.bean;

/**
 * The game's data that GameDataProxy hands to the game data module as it is.
 */
public class UserExtraData {
}
