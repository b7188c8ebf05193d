package com.talvefen.simple.adapter;

/**
 * 控制块适配器
 */
public class BlockAdapter
{
}
