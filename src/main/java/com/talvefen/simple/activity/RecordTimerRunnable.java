package com.talvefen.simple.activity;

/**
 * Recording timer: runs while recordState is 1, adding 0.2 to recordSeconds every 200 ms.
 */
class RecordTimerRunnable implements Runnable {
    RecordTimerRunnable(VoiceRecordTouchListener voicerecordtouchlistener)
    {
        owner = voicerecordtouchlistener;
    }

    public void run()
    {
        owner.activity.recordSeconds = 0;
        // Advances the counter by 0.2 every 200 ms while recording; at 60 it only sends message 0
        while(owner.activity.recordState == 1) 
        {
            // At 60 the loop stops sleeping and keeps sending message 0 until recordState
            // changes.
            if(owner.activity.recordSeconds >= 60F)
            {
                owner.activity.messageHandler.sendEmptyMessage(0);
            } else
            {
                try
                {
                    Thread.sleep(200L);
                    // One 0.2 step every 200 ms makes recordSeconds count seconds; 60 is reached after
                    // 300 steps, about 60 s.
                    owner.activity.recordSeconds = (float)(owner.activity.recordSeconds + 0.2D);
                    if(owner.activity.recordState == 1)
                    {
                        owner.activity.lastDistance = 100D;
                        // Checked again after the sleep, so no tick is sent once recording has
                        // stopped.
                        owner.activity.messageHandler.sendEmptyMessage(1);
                    }
                }
                catch(InterruptedException interruptedexception)
                {
                    interruptedexception.printStackTrace();
                }
            }
        }
        
    }

    final VoiceRecordTouchListener owner;
}
