/*
 * Gives each response handler a SUCCESS reply with no content and checks the code its action's
 * onResult receives. Both list handlers get a Bundle whose "newsListByteArray" holds zero bytes,
 * and both must report "222". The flat handler must also pass a null list. The detail handler gets
 * a Bundle without that key and must report "333" with a null detail.
 */
package com.dradano.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.dradano.bean.NewsGroup;
import com.dradano.bean.NewsSummary;
import com.nq.ps.network.ResultCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/** An empty 200 reply to the tab lists (flat: NewsListHandler, grouped: NewsListCallback) and to a news detail. */
@RunWith(RobolectricTestRunner.class)
public class NewsListHandlerTest {
    /**
     * The codes are fields because an anonymous class can assign a field but not a local variable.
     * If onResult never runs, the field stays null and the assertEquals fails.
     */
    private String flatCode;
    private String groupedCode;
    private String detailCode;

    /**
     * A zero-length array under the key the list handlers read, so the reply has a body that is
     * empty.
     */
    private static Bundle emptyReply() {
        Bundle rsp = new Bundle();
        rsp.putByteArray("newsListByteArray", new byte[0]);
        return rsp;
    }

    @Test
    public void anEmptyFlatPageZeroReplyIsReportedAsNothingParsed() {
        NewsListAction2 action = new NewsListAction2("u", "1007", "0") {
            public void onProgress(long l, long l1) {
            }

            public void onResult(CopyOnWriteArrayList<NewsSummary> list, String code) {
                // The null list is asserted inside the callback, so the check only runs if the
                // handler calls onResult.
                assertNull(list);
                flatCode = code;
            }
        };
        new NewsListHandler(action).onFinish(null, new Bundle(), emptyReply(), ResultCode.SUCCESS);
        assertEquals("222", flatCode);
    }

    @Test
    public void anEmptyGroupedReplyIsReportedAsNothingParsed() {
        NewsListAction action = new NewsListAction("u", "1008", "0") {
            public void onProgress(long l, long l1) {
            }

            public void onResult(ArrayList<NewsGroup> list, String code) {
                groupedCode = code;
            }
        };
        // The grouped list goes through NewsListCallback, not NewsListHandler, but must give the
        // same code as the flat one.
        new NewsListCallback(action).onFinish(null, new Bundle(), emptyReply(), ResultCode.SUCCESS);
        assertEquals("222", groupedCode);
    }

    @Test
    public void aSuccessfulDetailReplyWithoutABodyIsReportedAsFailed() {
        NewsDetailAction action = new NewsDetailAction("u", "42") {
            public void onProgress(long l, long l1) {
            }

            public void onResult(String detail, String code) {
                assertNull(detail);
                detailCode = code;
            }
        };
        // The reply is an empty Bundle with no byte array at all, which differs from the list
        // cases above.
        new NewsDetailHandler(action).onFinish(null, new Bundle(), new Bundle(), ResultCode.SUCCESS);
        assertEquals("333", detailCode);
    }
}
