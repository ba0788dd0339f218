/*
 * Shares one ConnectivityManager statically; FrontPage sets it, and network-checking clicks read
 * it.
 */
package com.welvolix;

import android.net.ConnectivityManager;

public class Configuration 
{
	static ConnectivityManager connectivityManager;
}
