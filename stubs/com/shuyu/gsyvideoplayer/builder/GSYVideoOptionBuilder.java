// Stand-in for the GSYVideoPlayer fork's option builder: a type only, nothing calls it.
package com.shuyu.gsyvideoplayer.builder;

public class GSYVideoOptionBuilder {
}
