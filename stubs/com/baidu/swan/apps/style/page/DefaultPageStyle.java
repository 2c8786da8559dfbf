// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the style of a page that sets none.
package com.baidu.swan.apps.style.page;

public class DefaultPageStyle extends PageStyle {
}
