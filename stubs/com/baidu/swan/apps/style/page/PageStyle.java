// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// a page's style.
package com.baidu.swan.apps.style.page;

public class PageStyle {
}
