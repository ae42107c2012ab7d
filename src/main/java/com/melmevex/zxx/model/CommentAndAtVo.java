/*
 * Empty model type with no fields or methods.
 */
package com.melmevex.zxx.model;

public class CommentAndAtVo {
}
