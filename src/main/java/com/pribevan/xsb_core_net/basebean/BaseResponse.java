package com.pribevan.xsb_core_net.basebean;

/**
 * The data of a response that carries nothing but its envelope.
 */
public class BaseResponse {
}
