// Stand-in for the xray performance agent's marker: the agent instruments the classes it marks at
// build time; here nothing does.
package com.baidu.xray.agent.instrument;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface Instrumented {
}
