/*
 * Declares an empty final class with no fields or methods.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.adapter;

public final class UnusedHolder {
}
