/*
 * Declares no fields or methods, so an instance carries no state.
 */
package com.ixtavio.mobad.core.base;

public class AdRequestContext {
}
