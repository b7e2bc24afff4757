/*
 * Empty holder class with no fields or methods.
 */
package com.talbenor.wireguard.core;

public final class CoreModelsKt {
}
