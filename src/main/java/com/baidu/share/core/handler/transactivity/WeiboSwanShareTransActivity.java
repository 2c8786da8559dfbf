package com.baidu.share.core.handler.transactivity;

/**
 * The Weibo transit screen for shares from swan apps and games.
 */
public class WeiboSwanShareTransActivity extends WeiboShareTransActivity {
}
