// Script of the article page (ArticleHtml). It runs after the content and after
// config = {enableImage, enableFlashToHtml5}; "listener" is util.JavaScriptInterface.
(function () {
    var images = document.querySelectorAll('#content img');
    if (window.listener) {
        listener.setSize(images.length);
    }
    function bind(img) {
        var url = img.src;
        // Without enableImage, ArticleWebViewClient served image.svg while the page loaded.
        // The first tap loads the image itself (under a new URL, so the placeholder is not
        // reused from cache); later taps open it in the image viewer.
        var held = !config.enableImage;
        img.onclick = function () {
            if (held) {
                held = false;
                img.src = url + (url.indexOf('?') < 0 ? '?' : '&') + 'show=1';
            } else if (window.listener) {
                listener.openImage(url);
            }
            return false;
        };
    }
    for (var i = 0; i < images.length; i++) {
        bind(images[i]);
    }
})();
