package com.drabedex.utils.config;

/**
 * Template for getting configuration of an application.
 *
 * Define it in AndroidManifest.xml as a meta-data entry whose android:name is the full name of the
 * Config interface and whose android:value is the full name of the implementing class.
 */
public interface Config {

}
