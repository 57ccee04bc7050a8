package com.caldazo.umediakeeper;

/**
 * Trigger class of android Databinding
 */
public class DataBindingTriggerClass {
}
