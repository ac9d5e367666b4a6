/* Ad SDK stand-in (an ad service, not rebuilt). */
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
