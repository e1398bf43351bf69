// Stand-in for the ad SDK's AdRequest: a request that carries nothing.
package com.google.ads;

public class AdRequest {
}
