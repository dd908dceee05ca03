package com.dradano.net.protocol;

public interface UserInfoResponseKeys extends ResultKeys{
}
