package com.pelriza.isprinkles;

/**
 * The Facebook connection of the gift screen. onegift only declares a field of this type; the
 * connection itself runs through onegift.mFacebook and onegift.mAsyncRunner.
 */
public class Fbconnect {
}
