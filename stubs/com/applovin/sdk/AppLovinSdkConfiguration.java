// Stand-in for AppLovin MAX (com.applovin.sdk.AppLovinSdkConfiguration): the app only holds it.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
