/*
 * Reuses GetBuilder's url, tag, params, headers and id, but builds an OtherRequest with method
 * HEAD and null for its first two arguments.
 */
package com.auto.learning.okhttp.builder;

import com.auto.learning.okhttp.request.OtherRequest;
import com.auto.learning.okhttp.request.RequestCall;

public class HeadBuilder extends GetBuilder
{
	@Override
	public RequestCall build()
	{
		return new OtherRequest(null, null, "HEAD", url, tag, params, headers, id).build();
	}
}
