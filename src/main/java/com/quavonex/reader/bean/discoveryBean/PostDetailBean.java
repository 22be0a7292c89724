/*
 * Pairs one PostBean with a list of PostCommentListBean entries; both start null, and the setters
 * store the given objects as they are, without copying.
 */
package com.quavonex.reader.bean.discoveryBean;

import java.util.List;

public class PostDetailBean {

    private PostBean post;
    private List<PostCommentListBean> postcommentlist;

    public PostBean getPost() {
        return post;
    }

    public void setPost(PostBean post) {
        this.post = post;
    }

    public List<PostCommentListBean> getPostcommentlist() {
        return postcommentlist;
    }

    public void setPostcommentlist(List<PostCommentListBean> postcommentlist) {
        this.postcommentlist = postcommentlist;
    }
}
