// Stand-in for the channel SDK's login token (a sign-in and billing service, not rebuilt).
package com.dalsabex;

public class RhToken
{
	String m_username;
	String m_channelUid;
	String m_token;

	public RhToken(String username, String channelUid, String token)
	{
		m_username = username;
		m_channelUid = channelUid;
		m_token = token;
	}

	public String getUsername() { return m_username; }
	public String getChannelUid() { return m_channelUid; }
	public String getToken() { return m_token; }
}
