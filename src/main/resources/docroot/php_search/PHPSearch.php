<?php /* Placeholder: the PHP search back-end. */ ?>
