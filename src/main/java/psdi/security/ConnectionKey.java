/*
 * Stands for a user's database connection when one is taken or freed; without its own equals or
 * hashCode, two keys match only when they are the same object.
 */
package psdi.security;

import java.io.Serializable;

/**
 * Key of a user's database connection. Equality is identity: one key per UserInfo.
 */
public class ConnectionKey implements Serializable
{
	UserInfo userInfo;

	public ConnectionKey(UserInfo userInfo)
	{
		this.userInfo = userInfo;
	}

	public String getLoginUserName()
	{
		// Null when the key wraps no UserInfo, and toString then shows null.
		return userInfo == null ? null : userInfo.getLoginUserName();
	}

	public UserInfo getUserInfo()
	{
		return userInfo;
	}

	public String toString()
	{
		return "ConnectionKey(" + getLoginUserName() + ")";
	}
}
