// Stand-in for the InMobi SDK's com.inmobi.monetization.IMErrorCode: no ad network is reached here.
package com.inmobi.monetization;

public enum IMErrorCode {
	INVALID_REQUEST
}
