/*
 * Servlet filter that lets each request run through the rest of the chain and then clears the BPMN
 * context through BpmnContextUtil.cleanAll, whether the chain finishes or throws.
 */
package com.lc.ibps.filter;

import com.lc.ibps.bpmn.api.context.BpmnContextUtil;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.Ordered;

public class BpmnFilter implements Filter, Ordered {
    private static final Logger logger = LoggerFactory.getLogger(BpmnFilter.class);

    public BpmnFilter() {
    }

    @Override
    public int getOrder() {
        // Fixed order 1 for Spring's ordering; lower values are placed earlier.
        return 1;
    }

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        if (logger.isDebugEnabled()) {
            logger.debug("gatewayFilter initial.");
        }
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        try {
            chain.doFilter(request, response);
        } finally {
            // Inside finally so the cleanup also runs when a later filter or the handler throws.
            BpmnContextUtil.cleanAll();
        }
    }

    @Override
    public void destroy() {

    }
}
