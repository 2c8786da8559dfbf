package com.baidu.share.core.handler.transactivity;

/**
 * The Hi messenger transit screen for shares from swan apps and games.
 */
public class BaiduHiSwanTransActivity extends BaiduHiTransActivity {
}
