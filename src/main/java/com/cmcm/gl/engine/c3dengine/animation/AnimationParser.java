package com.cmcm.gl.engine.c3dengine.animation;

import android.graphics.Color;
import android.util.Xml;

import com.cmcm.gl.engine.c3dengine.config.Units;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * @Description: 解析动画描述文件
 */
public class AnimationParser {

    public static AnimationData parse(InputStream in) {
        AnimationData data = new AnimationData();

        ArrayList<Frame> mFrames = null;
        int mCurrentFrame = 0;

        try {
            XmlPullParser mParser = Xml.newPullParser();
            mParser.setInput(in, "UTF-8");

            int event = mParser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {

                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        mFrames = new ArrayList<Frame>();
                        break;

                    case XmlPullParser.START_TAG:
                        if (mParser.getName().equals("Animation")) {
                            data.duration = Integer.parseInt(mParser.getAttributeValue(null, "Duration"));
                            data.speed = Integer.parseInt(mParser.getAttributeValue(null, "speed"));

                        }else if(mParser.getName().equals("Timeline")){

                        }else if (mParser.getName().equals("Frame")) {
                            Frame frame = frameAt(mFrames, mCurrentFrame);

                            frame.position.x = Float.parseFloat(mParser.getAttributeValue(null, "x"));
                            frame.position.x *= Units.unitScale;
                            frame.position.y = Float.parseFloat(mParser.getAttributeValue(null, "y"));
                            frame.position.y *= Units.unitScale;

                            frame.scale.x = Float.parseFloat(mParser.getAttributeValue(null, "scaleX"));
                            frame.scale.y = Float.parseFloat(mParser.getAttributeValue(null, "scaleY"));

                            float max = Math.max(frame.scale.x, frame.scale.y);
                            data.scale = max > data.scale? max : data.scale;

                            frame.alpha = Float.parseFloat(mParser.getAttributeValue(null, "alpha"));
                            frame.color.setColor(Color.parseColor(mParser.getAttributeValue(null, "color")));

                            String colorRamp = mParser.getAttributeValue(null, "colorRamp");

                            if (colorRamp != null) {
                                frame.colorRamp = Float.parseFloat(colorRamp);
                            }

                            mCurrentFrame ++;
                        }

                        break;

                    case XmlPullParser.END_TAG:
                        break;
                }
                event = mParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if(in != null){
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        data.frames = mFrames;

        return data;
    }

    public static Frame frameAt(ArrayList<Frame> frames, int index){
        Frame frame;

        if(index > frames.size() - 1){
            frame = new Frame();
            frames.add(frame);
        }else {
            frame = frames.get(index);
        }

        return frame;
    }
}
