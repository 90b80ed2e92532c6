package com.dalsalia.protostar.bean;

/**
 * The typed result part of appbean.ResultBean. Nothing reads it yet, so it declares no fields.
 */
public class ResultsBean<B> {
}
