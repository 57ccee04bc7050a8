/*
 * Two-state enum for whether ads are enabled, visible only within this package.
 */
package com.caldazo.umediakeeper.Utilities.ConfigUtilities;

enum EAdEnableStatus{
    enable,disable,
}
