/*
 * Stand-in for the AnyThink ad SDK's ad info; AdPlugin only receives it, so it holds nothing.
 */
package com.anythink.core.api;

public class ATAdInfo {
}
