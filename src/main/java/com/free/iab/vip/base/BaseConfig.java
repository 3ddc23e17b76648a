/*
 * Abstract and empty; it gives subclasses no fields or methods.
 */
package com.free.iab.vip.base;

public abstract class BaseConfig {
}
