// Stand-in for the channel SDK's session holder (a sign-in and billing service, not rebuilt): the logged-in user's token, null while nobody is logged in.
package com.dalsabex;

public class DalsaBex
{
	static DalsaBex m_single = new DalsaBex();
	RhToken m_token = null;

	public static DalsaBex getInstance() { return m_single; }
	public RhToken getToken() { return m_token; }
	public void setToken(RhToken token) { m_token = token; }
}
