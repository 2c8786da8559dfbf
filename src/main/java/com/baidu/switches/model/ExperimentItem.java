package com.baidu.switches.model;

/**
 * One experiment of the switch config, as ExperimentSwitchStore lists it.
 */
public class ExperimentItem {
}
